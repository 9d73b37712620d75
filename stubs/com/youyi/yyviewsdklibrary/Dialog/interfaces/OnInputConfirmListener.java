// Stand-in for the maker's yyviewsdklibrary (not served by any registry): answer of
// YYSDK.showEdit with the text the user typed.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
