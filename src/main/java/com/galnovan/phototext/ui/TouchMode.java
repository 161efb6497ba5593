/*
 * The touch states a zoomable image view moves between during gestures.
 */
package com.galnovan.phototext.ui;

enum TouchMode
{
    NONE,
    TRANSLATING,
    SCALING
}
