package androidx.test.ext.junit.ktx;

public final class R {

  private R() {}

  public static final class style {
    public static final int WhiteBackgroundDialogTheme = 0x7f140323;
    public static final int WhiteBackgroundTheme = 0x7f140324;

    private style() {}
  }
}
