/*
 * Publishes a new world post built by the caller and reports the new post's id to an
 * IWriteWorldView.
 */
package com.app.uwo.presenter;

import android.text.TextUtils;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.WriteWorldSuccP;
import com.app.baseproduct.net.model.protocol.bean.WriteWorldB;
import com.app.baseproduct.net.model.protocol.bean.WriteWorldSuccB;
import com.app.baseproduct.presenter.Presenter;
import com.app.uwo.iview.IWriteWorldView;

public class WriteWorldPresenter extends Presenter{

    private IWriteWorldView view;
    private UserController userController;

    public WriteWorldPresenter(IWriteWorldView view) {
        this.view = view;
        userController = UserController.getInstance();
    }

    @Override
    public IView getIView() {
        return view;
    }

    public void publishWorld(WriteWorldB writeWorldB) {


        // No startRequestData or requestDataFinish is called here, so any loading indicator for
        // publishing is left to the view.
        userController.sendPublishItem(writeWorldB, new RequestDataCallback<WriteWorldSuccP>() {
            @Override
            public void dataCallback(WriteWorldSuccP generalResultP) {
                if (checkCallbackData(generalResultP, false)) {
                    if (generalResultP.isErrorNone()) {
                        // Only the id of the first WriteWorldSuccB in the reply is passed on. A
                        // successful reply must hold at least one entry, or get(0) throws.
                        view.writeSuccess(generalResultP.getList().get(0).getId());
                    }else {
                        // An error with an empty reason produces no callback at all, because there
                        // is no finish call either.
                        if(!TextUtils.isEmpty(generalResultP.getError_reason())){

                            view.requestDataFail(generalResultP.getError_reason());
                        }
                    }
                }
            }
        });
    }
}
