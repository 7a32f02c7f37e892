package camera.init;

import androidx.camera.core.impl.g1_2;

import cam.CameraInstance;


import s7.c_2;

public abstract class CameraInit {
   public static volatile CameraInstance executorHolder;

   static {
      // Runs once, on first load of the class, before any constructor or read of executorHolder.
      g1_2 instance = g1_2.c;
      androidx.camera.core.impl.utils.executor.a_2 mainExecutor = new androidx.camera.core.impl.utils.executor.a_2();
      h0.a_2 initSuccessListener = new h0.a_2(4);
      instance.a.b(mainExecutor, new c_2(initSuccessListener, 12));
   }
   public CameraInit(){
   }

}
