package app.tasks

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView

/*
 * Library state that DispatchTask works on and that the libraries keep private.
 */

private fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }

/** The lock of a constraint-tracking worker. */
internal val ConstraintTrackingWorker.workerLock: Any get() = field(this, "lock").get(this)!!

/** Whether its constraints stopped holding. */
internal val ConstraintTrackingWorker.constraintsUnmet: Boolean get() = field(this, "areConstraintsUnmet").getBoolean(this)

/** The future of its result. */
@Suppress("UNCHECKED_CAST")
internal val ConstraintTrackingWorker.resultFuture: SettableFuture<ListenableWorker.Result>
    get() = field(this, "future").get(this) as SettableFuture<ListenableWorker.Result>

/** The video surface listeners of a spherical view. */
internal val SphericalGLSurfaceView.surfaceListeners: Any get() = field(this, "videoSurfaceListeners").get(this)!!

/** Its surface texture. */
internal var SphericalGLSurfaceView.heldSurfaceTexture: SurfaceTexture?
    get() = field(this, "surfaceTexture").get(this) as SurfaceTexture?
    set(value) = field(this, "surfaceTexture").set(this, value)

/** Its surface. */
internal var SphericalGLSurfaceView.heldSurface: Surface?
    get() = field(this, "surface").get(this) as Surface?
    set(value) = field(this, "surface").set(this, value)
