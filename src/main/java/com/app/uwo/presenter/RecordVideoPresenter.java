/*
 * Holds the IRecordVideoView only to return it from getIView; it makes no requests.
 */
package com.app.uwo.presenter;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.presenter.Presenter;
import com.app.uwo.iview.IRecordVideoView;

public class RecordVideoPresenter extends Presenter {
    private IRecordVideoView view;

    public RecordVideoPresenter(IRecordVideoView view) {
        this.view = view;
    }

    @Override
    public IView getIView() {
        return view;
    }

}
