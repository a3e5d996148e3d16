// Stand-in for liblinphone's org.linphone.core.LinphoneContent: named only in LinphoneCoreListener's callbacks.
package org.linphone.core;

public interface LinphoneContent {
}
