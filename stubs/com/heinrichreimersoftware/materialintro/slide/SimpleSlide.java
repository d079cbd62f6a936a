/*
 * Stand-in for material-intro (com.heinrichreimersoftware.materialintro), which no registry here
 * serves; written from MainIntroActivity's calls.
 */
package com.heinrichreimersoftware.materialintro.slide;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A slide with a title, a description and an image on a background colour, shown in its own
 * layout. The layout holds android:id/title, android:id/summary, android:id/icon and
 * android:id/button1; the button asks for the slide's permissions while they are missing.
 */
public class SimpleSlide implements Slide {
    private final CharSequence title, description;
    private final int titleRes, descriptionRes, imageRes, backgroundRes, layoutRes;
    private final String[] permissions;

    private SimpleSlide(Builder builder) {
        title = builder.title;
        titleRes = builder.titleRes;
        description = builder.description;
        descriptionRes = builder.descriptionRes;
        imageRes = builder.imageRes;
        backgroundRes = builder.backgroundRes;
        layoutRes = builder.layoutRes;
        permissions = builder.permissions;
    }

    @Override
    public View createView(final Context context, ViewGroup container) {
        // A slide built without layout(...) leaves layoutRes at 0, so inflation fails here, while
        // the library's SimpleSlide falls back to a layout of its own.
        View view = LayoutInflater.from(context).inflate(layoutRes, container, false);
        view.setBackgroundColor(context.getColor(backgroundRes));
        ((TextView) view.findViewById(android.R.id.title)).setText(titleRes != 0 ? context.getText(titleRes) : title);
        ((TextView) view.findViewById(android.R.id.summary)).setText(descriptionRes != 0 ? context.getText(descriptionRes) : description);
        if (imageRes != 0) {
            ((ImageView) view.findViewById(android.R.id.icon)).setImageResource(imageRes);
        }
        if (!canGoForward(context)) {
            View grant = view.findViewById(android.R.id.button1);
            grant.setVisibility(View.VISIBLE);
            grant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).requestPermissions(permissions, 0);
                }
            });
        }
        return view;
    }

    @Override
    public boolean canGoForward(Context context) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static class Builder {
        private CharSequence title, description;
        private int titleRes, descriptionRes, imageRes, backgroundRes, backgroundDarkRes, layoutRes;
        private String[] permissions;

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder description(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder description(int descriptionRes) {
            this.descriptionRes = descriptionRes;
            return this;
        }

        public Builder image(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder background(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        /** Kept only: the stand-in colours no status bar. */
        public Builder backgroundDark(int backgroundDarkRes) {
            this.backgroundDarkRes = backgroundDarkRes;
            return this;
        }

        public Builder layout(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder permissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public SimpleSlide build() {
            return new SimpleSlide(this);
        }
    }
}
