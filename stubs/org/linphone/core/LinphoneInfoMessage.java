// Stand-in for liblinphone's org.linphone.core.LinphoneInfoMessage: named only in LinphoneCoreListener's callbacks.
package org.linphone.core;

public interface LinphoneInfoMessage {
}
