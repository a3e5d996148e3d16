// Stand-in for liblinphone's org.linphone.core.PublishState: named only in LinphoneCoreListener's callbacks.
package org.linphone.core;

public enum PublishState {
}
