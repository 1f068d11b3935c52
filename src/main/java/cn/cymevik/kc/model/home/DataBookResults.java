package cn.cymevik.kc.model.home;

import cn.cymevik.kc.model.BaseModel;

/**
 * 资料册响应结果
 */
public class DataBookResults extends BaseModel {
}
