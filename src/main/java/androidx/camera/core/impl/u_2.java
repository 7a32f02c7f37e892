package androidx.camera.core.impl;

/** Camera facts a size sorter needs: a() sensor rotation degrees, g() lens facing. */
public interface u_2 {
    int a();

    int g();
}
