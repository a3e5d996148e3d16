// Stand-in for liblinphone's org.linphone.core.LinphoneFriendList: named only in LinphoneCoreListener's callbacks.
package org.linphone.core;

public interface LinphoneFriendList {
}
