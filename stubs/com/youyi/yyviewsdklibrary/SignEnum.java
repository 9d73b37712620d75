// Stand-in for the maker's yyviewsdklibrary (not served by any registry): the apps whose
// signature YYSDK.isRightSign can be asked about.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    cyvidor
}
