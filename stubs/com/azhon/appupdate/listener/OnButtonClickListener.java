// Stand-in for the app-update library's dialog button listener; the stand-in shows no dialog.
package com.azhon.appupdate.listener;

public interface OnButtonClickListener {
    void onButtonClick(int id);
}
