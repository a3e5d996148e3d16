// Stand-in for liblinphone's org.linphone.core.LinphoneCallStats: named only in LinphoneCoreListener's callbacks.
package org.linphone.core;

public interface LinphoneCallStats {
}
