/*
 * Holds two custom permission names for the app package as string constants inside a nested
 * permission class.
 */
package com.example.administrator.hnpolice;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.example.administrator.hnpolice.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE="com.example.administrator.hnpolice.permission.JPUSH_MESSAGE";
  }
}
