// Stand-in for liblinphone's org.linphone.core.LinphoneChatRoom: named only in LinphoneCoreListener's callbacks.
package org.linphone.core;

public interface LinphoneChatRoom {
}
