/*
 * VIDEOS is concatenated once when the class loads, so a later change to BASE_URL leaves it
 * untouched.
 */
package com.obdano.rangoli_drawing._core.constants;

/**
 * Endpoints of the app's server. The base URL points at this machine, where stubs/video_server.py
 * listens.
 */
public class ApiConstants {

    public static String BASE_URL = "http://localhost:8080/";
    public static String VIDEOS = BASE_URL + "videos/";

}
