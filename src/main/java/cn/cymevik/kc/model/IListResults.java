/*
 * Lets list-bearing response models expose their items uniformly through getResults.
 */
package cn.cymevik.kc.model;

import java.util.List;

public interface IListResults<T> {
    List<T> getResults();
}
