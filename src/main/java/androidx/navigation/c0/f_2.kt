package androidx.navigation.c0

import androidx.lifecycle.LiveData
import androidx.lifecycle.x

class f_2 {
    private val a: LiveData<f.a.a.d.a.d.f_2> = x()
    private var b: Boolean = false
    private var e: Boolean = false
    private var c: Int = 0
    /**
     * Nullable; i(null) clears it, and b() then returns null.
     */
    private var d: f.a.a.d.a.d.c? = null

    fun c(): LiveData<f.a.a.d.a.d.f_2> = a

    fun d(): Boolean = b

    // Setting the flag to true also records that it has been set at least once.
    fun g(b: Boolean) {
        this.b = b
        if (b) e = true
    }

    /**
     * Stays true once g(true) has been called; nothing in this class ever clears it.
     */
    fun e(): Boolean = e

    fun a(): Int = c

    fun h(c: Int) {
        this.c = c
    }

    fun b(): f.a.a.d.a.d.c? = d

    fun i(d: f.a.a.d.a.d.c?) {
        this.d = d
    }

    fun f(e: Exception?) {

    }
}
