/*
 * Declares a final class with an empty body.
 */
package com.example.h5game;

public final class DrawableIds {
}
