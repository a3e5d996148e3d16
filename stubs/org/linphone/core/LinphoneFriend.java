// Stand-in for liblinphone's org.linphone.core.LinphoneFriend: named only in LinphoneCoreListener's callbacks.
package org.linphone.core;

public interface LinphoneFriend {
}
