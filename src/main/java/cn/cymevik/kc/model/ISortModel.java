/*
 * Implementing models supply their initial as a string through getInitial.
 */
package cn.cymevik.kc.model;

public interface ISortModel {
    String getInitial();
}
