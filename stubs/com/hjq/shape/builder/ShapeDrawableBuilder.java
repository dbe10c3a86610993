/*
 * Stand-in for ShapeView (com.hjq.shape, served only on JitPack): the builder of a view's solid and
 * stroked (or gradient) background; intoBackground() puts the shape on the view.
 */
package com.hjq.shape.builder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeDrawableBuilder {
    private final View view;
    /**
     * The stroke width is fixed at 2 pixels here, while the library lets callers and XML
     * attributes set it.
     */
    private int solidColor, strokeColor, strokeWidth = 2;
    private float radius;
    private int[] gradientColors;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public int getSolidColor() {
        return solidColor;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public ShapeDrawableBuilder setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public ShapeDrawableBuilder setGradientColors(int startColor, int endColor) {
        gradientColors = new int[] {startColor, endColor};
        return this;
    }

    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        if (gradientColors != null) drawable.setColors(gradientColors);
        else drawable.setColor(solidColor);
        if (strokeColor != 0) drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }
}
