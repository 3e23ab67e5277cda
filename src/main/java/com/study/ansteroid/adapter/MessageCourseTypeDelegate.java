/*
 * Declares an empty public class with no fields or methods.
 */
package com.study.ansteroid.adapter;

public class MessageCourseTypeDelegate {
}
