package com.study.ansteroid.activity.community;

/**
 * The result of a finished test: the paper with its answers, as SeeTestAnswerActivity shows it
 * for the "user_id" extra.
 */
public class TestResultActivity extends SeeTestAnswerActivity {
}
