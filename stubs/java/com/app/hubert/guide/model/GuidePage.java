// Replacement of NewbieGuide for this build: one guide page (highlighted areas, its layout, what dismisses it)
// and the overlay that shows it.
package com.app.hubert.guide.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    private final List<Object> highLights = new ArrayList<>();
    private final List<RelativeGuide> relativeGuides = new ArrayList<>();
    private int layoutRes;
    private int[] clickToDismissIds = new int[0];
    private boolean everywhereCancelable = true;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(RectF rectF) {
        return addHighLight(rectF, null);
    }

    public GuidePage addHighLight(View view) {
        return addHighLight(view, null);
    }

    public GuidePage addHighLight(View view, RelativeGuide relativeGuide) {
        return addHighLight((Object) view, relativeGuide);
    }

    private GuidePage addHighLight(Object area, RelativeGuide relativeGuide) {
        highLights.add(area);
        relativeGuides.add(relativeGuide);
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes, int... clickToDismissIds) {
        this.layoutRes = layoutRes;
        this.clickToDismissIds = clickToDismissIds;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    /** Adds this page's overlay to the activity's decor view; onDismiss runs once it is removed. */
    public void show(Activity activity, final Runnable onDismiss) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final Overlay overlay = new Overlay(activity);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (overlay.getParent() != null) {
                    decor.removeView(overlay);
                    onDismiss.run();
                }
            }
        };
        int[] origin = new int[2];
        decor.getLocationInWindow(origin);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < highLights.size(); i++) {
            RectF rect = area(highLights.get(i), origin);
            overlay.holes.add(rect);
            RelativeGuide guide = relativeGuides.get(i);
            if (guide != null) {
                View view = inflater.inflate(guide.layoutRes, overlay, false);
                overlay.addView(view, besideParams(guide.gravity, rect, decor));
            }
        }
        if (layoutRes != 0) {
            View page = inflater.inflate(layoutRes, overlay, false);
            overlay.addView(page);
            for (int id : clickToDismissIds) {
                View button = page.findViewById(id);
                if (button != null) {
                    button.setOnClickListener(dismiss);
                }
            }
        }
        overlay.setClickable(true);
        if (everywhereCancelable) {
            overlay.setOnClickListener(dismiss);
        }
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static RectF area(Object highLight, int[] origin) {
        if (highLight instanceof View) {
            View view = (View) highLight;
            int[] location = new int[2];
            view.getLocationInWindow(location);
            float left = location[0] - origin[0];
            float top = location[1] - origin[1];
            return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
        }
        return new RectF((RectF) highLight);
    }

    private static FrameLayout.LayoutParams besideParams(int gravity, RectF rect, ViewGroup decor) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (gravity) {
            case Gravity.TOP:
                lp.gravity = Gravity.BOTTOM | Gravity.START;
                lp.leftMargin = (int) rect.left;
                lp.bottomMargin = (int) (decor.getHeight() - rect.top);
                break;
            case Gravity.LEFT:
                lp.gravity = Gravity.TOP | Gravity.END;
                lp.rightMargin = (int) (decor.getWidth() - rect.left);
                lp.topMargin = (int) rect.top;
                break;
            case Gravity.RIGHT:
                lp.gravity = Gravity.TOP | Gravity.START;
                lp.leftMargin = (int) rect.right;
                lp.topMargin = (int) rect.top;
                break;
            default:
                lp.gravity = Gravity.TOP | Gravity.START;
                lp.leftMargin = (int) rect.left;
                lp.topMargin = (int) rect.bottom;
                break;
        }
        return lp;
    }

    /** Dims the screen except for the highlighted areas, and holds the page's views. */
    private static class Overlay extends FrameLayout {
        final List<RectF> holes = new ArrayList<>();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.argb(0xb3, 0, 0, 0));
            for (RectF hole : holes) {
                // Every hole is a rounded rectangle with 8 px corners here; NewbieGuide draws the
                // shape given with each highlight, a plain rectangle when none is given.
                canvas.drawRoundRect(hole, 8, 8, clear);
            }
        }
    }
}
