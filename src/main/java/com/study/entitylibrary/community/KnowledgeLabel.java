/*
 * Groups label entries under a display name. list starts as an empty ArrayList, not null.
 */
package com.study.entitylibrary.community;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeLabel {
    public String name;
    public List<KnowledgeLabelResponse.DataBean> list = new ArrayList<>();

}
