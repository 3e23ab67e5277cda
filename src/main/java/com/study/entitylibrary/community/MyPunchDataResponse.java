/*
 * Parses a member's study record in two parts. detail holds summary counters for courses,
 * knowledge, notes, questions, study days, study time and the continuous streak. studyList holds
 * one entry per day.
 */
package com.study.entitylibrary.community;

import com.google.gson.annotations.SerializedName;
import com.study.entitylibrary.BaseResponse;

import java.util.List;

public class MyPunchDataResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public DetailBean detail;
        @SerializedName("study_list")
        public List<StudyListBean> studyList;

        public static class DetailBean {
            @SerializedName("course_count")
            public int courseCount;
            @SerializedName("knowledge_count")
            public int knowledgeCount;
            @SerializedName("notes_count")
            public int notesCount;
            @SerializedName("question_count")
            public int questionCount;
            @SerializedName("study_day")
            public int studyDay;
            /**
             * studyTime and the other counters are plain ints with no unit set here.
             */
            @SerializedName("study_time")
            public int studyTime;
            @SerializedName("continuous_day")
            public int continuousDay;
        }

        public static class StudyListBean {

            /**
             * day stays a raw string and time an int. Neither has an annotation, so each reads the
             * key of the same name.
             */
            public String day;
            public int time;

        }
    }
}
