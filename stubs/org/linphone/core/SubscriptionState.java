// Stand-in for liblinphone's org.linphone.core.SubscriptionState: named only in LinphoneCoreListener's callbacks.
package org.linphone.core;

public enum SubscriptionState {
}
