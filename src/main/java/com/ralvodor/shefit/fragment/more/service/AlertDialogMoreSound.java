/*
 * Shows a bare Dialog on the Context held in the context field, with its title bar removed by a
 * window feature requested before show().
 */
package com.ralvodor.shefit.fragment.more.service;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import java.util.ArrayList;

public class AlertDialogMoreSound {

    Context context;

    ArrayList<String> alert;


    public void makeSoundsAlertDialog() {

        Dialog alertDialog = new Dialog(context);

        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        alertDialog.show();

    }


}
