// Stand-in for the maker's yypermissionlibrary (not served by any registry): answer of a
// permission request made through YYPerUtils.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean success, String msg);
}
