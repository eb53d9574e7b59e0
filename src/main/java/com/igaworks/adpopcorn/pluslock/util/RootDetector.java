/*
 * Reports whether the device looks rooted by running three checks in order and stopping at the
 * first positive one: known su or superuser files on disk, installed packages from a fixed list,
 * and "test-keys" in the build tags. One hit is enough for true.
 */
package com.igaworks.adpopcorn.pluslock.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

public class RootDetector {

	// 루팅되었는지 여부 반환
	public static boolean isRooted(Context context) {
    	boolean rooted = hasSuBinaryFile(context);
    	if(!rooted)
    		rooted = hasRootManagerApp(context);
    	if(!rooted)
    		rooted = hasTestKeys();
    	
    	return rooted;
	}

	private static boolean hasTestKeys(){
		try{
			String buildTags = Build.TAGS;
			// Build.TAGS is null-checked, and any exception during the check counts as not rooted.
			if (buildTags != null && buildTags.contains("test-keys")) {
				return true;
			}
		}catch(Exception e){}
		
		return false;
	}
	
	
	// 알려진 su 바이너리가 있는지 확인
    private static boolean hasSuBinaryFile(Context context){
			
		 File[] suLocations= {
			 new File("/system/bin/su"), 
			 new File("/system/xbin/su"), 
			 new File("/system/app/SuperUser.apk"), 
			 new File("/sbin/su"), 
			 new File("/data/local/bin/su"), 
			 new File("/system/sd/xbin/su"), 
			 new File("/system/app/Superuser.apk"), 
			 new File("/system/su"), 
			 new File("/system/bin/.ext/.su"), 
			 new File("/system/usr/we-need-root/su-backup"), 
			 new File("/system/xbin/mu"),
			 new File("data/data/com.noshufou.android.su"),
		 };
		 
		 // Only a regular file counts; a directory at one of these paths does not set the flag.
		 boolean su = false;
		 
		 for (File path: suLocations)
		   
		   if (path != null && path.exists() && path.isFile()){
			   su = true;
			   break;
		   }
			
	 	return su;
    }

    // 알려진 루트 매니저 앱이 있는지 확인
    private static boolean hasRootManagerApp(Context context){
    	boolean rooted = false;
		 
		 PackageManager pm = context.getPackageManager();

		 String packageList[] = {
				 "com.noshufou.android.su",
				 "com.speedsoftware.rootexplorer",
				 "com.tegrak.lagfix",
				 "com.devadvance.rootcloakplus",
				 "com.devadvance.rootcloak",
				 "eu.chainfire.supersu",
				 "com.thirdparty.superuser",
				 "com.koushikdutta.superuser",
				 "com.zachspong.temprootremovejb",
				 "com.ramdroid.appquarantine",
				 "com.cyanogenmod.filemanager"
		 };
		 for(String packageName : packageList){
			 try {
				 // getApplicationInfo throws when the package is not installed, and the catch
				 // resets the flag, so it stays true only for the first installed package and the
				 // loop then breaks; with none installed, the last iteration leaves it false.
				 rooted = true;
				 pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			 } catch (Exception e) {
				 rooted = false;
				 continue;
			 }
			 if(rooted)
				 break;
		 }

		return rooted;
    }
}
