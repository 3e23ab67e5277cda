/*
 * Plain value holder for a management tool entry. The constructor takes mark, then image, then
 * toolName.
 */
package com.study.entitylibrary.community;

public class CommunityManagerTool {
    public int image;
    public String toolName;
    public int mark;

    public CommunityManagerTool(int mark, int image, String toolName) {
        this.mark = mark;
        this.image = image;
        this.toolName = toolName;
    }
}
