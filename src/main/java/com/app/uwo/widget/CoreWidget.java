package com.app.uwo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.presenter.Presenter;

/**
 * Base of a self-contained screen part (the web widget): a FrameLayout with its own presenter and
 * a host view (IView) it reports to. attachView sets the host and then builds the widget in order:
 * initViews (inflate and find views), bindListeners, initData. clearViews lets go of it all when
 * the host closes.
 */
public abstract class CoreWidget extends FrameLayout {

    public CoreWidget(Context context) {
        super(context);
    }

    public CoreWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoreWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The widget's presenter, made on first use. */
    public abstract Presenter getPresenter();

    /** Takes the host view the widget reports to. */
    public abstract void setWidgetView(IView view);

    protected abstract void initViews();

    /**
     * These are optional hooks and do nothing by default.
     */
    protected void bindListeners() {
    }

    protected void initData() {
    }

    /** Sets the host and builds the widget. */
    public void attachView(IView view) {
        // The order matters: host first, then presenter init, then views, listeners and data.
        // initData can therefore use views that initViews found.
        setWidgetView(view);
        Presenter presenter = getPresenter();
        // A widget may have no presenter; the build steps then run without one.
        if (presenter != null) {
            presenter.init(getContext());
        }
        initViews();
        bindListeners();
        initData();
        onStart();
    }

    /** Inflates the layout into this widget. */
    protected void inflateLayout(int layoutId) {
        // With attachToRoot true, the layout's root becomes a child of this FrameLayout.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    /** Lets go of the presenter; subclasses free their views too. */
    public void clearViews() {
        // A subclass overriding this should call super so that the presenter's onDestroy still
        // runs.
        Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
