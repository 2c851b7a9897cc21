/*
 * Enumerates the three states that a code verification can be in.
 */
package app.verification

enum class CodeVerificationState {
    CheckCode,
    CodeExpired,
    AttemptThreshold
}
