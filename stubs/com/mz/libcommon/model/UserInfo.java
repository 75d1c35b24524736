/* Stand-in for the channel SDK com.mz.libcommon (outside code that no registry serves). */
package com.mz.libcommon.model;

/** The signed-in channel account. */
public class UserInfo {
    public String uid;
    public String token;
}
