// Stand-in for StatusView (cn.jerry.views.statusview): not served by the registry (see README)
package cn.jerry.views.statusview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An overlay with loading, error and empty states; it is hidden while the content shows.
 * Subclasses put their own views in during init(Context) and switch them in the show* methods.
 */
public class StatusView extends FrameLayout {
    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_EMPTY = 3;

    private int state = STATE_CONTENT;

    public StatusView(Context context) {
        super(context);
        init(context);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /** Called once from the constructor. */
    protected void init(Context context) {
    }

    /** The layout of the status views; subclasses inflate it in init(Context). */
    protected int getContentResource() {
        return 0;
    }

    public int getState() {
        return state;
    }

    public void showContent() {
        state = STATE_CONTENT;
        setVisibility(GONE);
    }

    public void showLoading() {
        state = STATE_LOADING;
        setVisibility(VISIBLE);
    }

    public void showError(Throwable ex) {
        state = STATE_ERROR;
        setVisibility(VISIBLE);
    }

    public void showEmpty(int drawableRes, String message) {
        state = STATE_EMPTY;
        setVisibility(VISIBLE);
    }
}
