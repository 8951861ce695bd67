package com.brirara.xycode.interfaces;

public interface Interfaces {

    interface OnCommitListener {
        void onCommit(Object obj);

        void onCancel(Object obj);
    }
}
