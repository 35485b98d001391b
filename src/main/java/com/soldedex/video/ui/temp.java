/*
 * Declares an empty public class with no fields or methods.
 */
package com.soldedex.video.ui;

public class temp {

}
