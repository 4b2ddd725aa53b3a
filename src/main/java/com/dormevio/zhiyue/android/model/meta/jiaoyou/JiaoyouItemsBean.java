/*
 * Holds one dating profile as the server sends it, readable only through getters. sex and
 * relations stay raw ints, with no constants or checks for the codes that the class note lists.
 */
package com.dormevio.zhiyue.android.model.meta.jiaoyou;

import java.util.List;

/**
 * A dating profile: imageId lists its image ids, comma-separated; sex 2 is a woman; relations is
 * how the viewer stands to the user (0 none, 1 liked, 3 super liked, 100 matched).
 */
public class JiaoyouItemsBean {
    private String id;
    /**
     * One string that holds several image ids; split it on commas to get each one.
     */
    private String imageId;
    private String name;
    private String area;
    private String description;
    private long joinAppTime;
    private int age;
    private int sex;
    private int relations;
    private List<JiaoYouTagsBean> tags;

    public String getId() {
        return id;
    }

    public String getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    public String getDescription() {
        return description;
    }

    public long getJoinAppTime() {
        return joinAppTime;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public int getRelations() {
        return relations;
    }

    public List<JiaoYouTagsBean> getTags() {
        return tags;
    }
}
