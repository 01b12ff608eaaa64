/*
 * Names the two onboarding steps, whose ordinals follow declaration order.
 */
package app.onboarding.steps

enum class OnboardingStep {
    Step1, Step2
}
