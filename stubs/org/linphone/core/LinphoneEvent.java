// Stand-in for liblinphone's org.linphone.core.LinphoneEvent: named only in LinphoneCoreListener's callbacks.
package org.linphone.core;

public interface LinphoneEvent {
}
