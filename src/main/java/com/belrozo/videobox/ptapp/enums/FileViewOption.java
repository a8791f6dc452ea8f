/*
 * Integer codes for whether a file may be viewed: zero through six give the reasons viewing is
 * blocked, seven alone means allowed, and eight and nine mark untrusted and invalid.
 */
package com.belrozo.videobox.ptapp.enums;

public interface FileViewOption {
    int FileViewOption_NotAllowed = 0;
    int FileViewOption_NotAllowed_Extension = 1;
    int FileViewOption_NotAllowed_Extension_External = 2;
    int FileViewOption_NotAllowed_Size = 3;
    int FileViewOption_NotAllowed_Size_External = 4;
    int FileViewOption_NotAllowed_Scope_BySenderAdmin = 5;
    int FileViewOption_NotAllowed_Scope_ByMyAdmin = 6;
    int FileViewOption_Allowed = 7;
    int FileViewOption_NotTrust = 8;
    int FileViewOption_Invalid = 9;
}
