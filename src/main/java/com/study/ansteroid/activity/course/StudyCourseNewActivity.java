/*
 * Opens a screen that only inflates activity_study_course_new and adds no behavior of its own.
 */
package com.study.ansteroid.activity.course;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.study.ansteroid.R;

public class StudyCourseNewActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_course_new);
    }

}
