package camera.init;

import androidx.camera.core.impl.QuirkSettingsHolder;

import cam.CurrentQuirks;



public abstract class CameraInit {
   public static volatile CurrentQuirks deviceQuirks;

   static {
      // Runs once, on first load of the class, before any constructor or read of deviceQuirks.
      QuirkSettingsHolder instance = QuirkSettingsHolder.instance();
      java.util.concurrent.Executor directExecutor = androidx.camera.core.impl.utils.executor.CameraXExecutors.directExecutor();
      h0.DeviceQuirksReloader quirksListener = new h0.DeviceQuirksReloader(4);
      instance.observe(directExecutor, quirksListener);
   }
   public CameraInit(){
   }

}
