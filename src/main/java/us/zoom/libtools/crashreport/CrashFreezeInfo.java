/*
 * Holds two strings and an int count, set once by the constructor and read back through getters;
 * the package-private fields can still be written by other code in this package.
 */
package us.zoom.libtools.crashreport;

public class CrashFreezeInfo {
    String strProc;
    String strMod;
    int    nCnt;

    public CrashFreezeInfo(String procName, String modName, int cnt) {
        strProc = procName;
        strMod = modName;
        nCnt = cnt;
    }

    public String getStrMod() {
        return strMod;
    }

    public String getStrProc() {
        return strProc;
    }

    public int getnCnt() {
        return nCnt;
    }
}
