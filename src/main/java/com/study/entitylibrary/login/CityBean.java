/*
 * Groups AreaCityNewResponse.DataBean areas under a name; the list starts empty rather than null.
 */
package com.study.entitylibrary.login;

import java.util.ArrayList;
import java.util.List;

public class CityBean {
    public List<AreaCityNewResponse.DataBean> list = new ArrayList<>();
    public String name;
}
