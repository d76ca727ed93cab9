/*
 * Splits a packed velocity in three stages: the dispatcher pre-consumes part, the owner consumes
 * the rest, then the dispatcher post-consumes the leftover.
 */
package unnamed

class TimedSumRunner(
    val owner: VelocityConsumer
) {
    suspend operator fun invoke(value: VelocityValue): VelocityValue {
        val firstDelay = value.packed
        val first = owner.dispatcher.preConsume(firstDelay)
        val firstMeasurement = VelocityValue.minus(firstDelay, first.packed)

        val secondDelay = firstMeasurement
        val second = owner.consume(secondDelay)
        val secondMeasurement = second.packed

        // The owner's share goes to postConsume with the leftover.
        val third = owner.dispatcher.postConsume(VelocityValue.minus(secondDelay, secondMeasurement), secondMeasurement)
        // Returns the input minus the owner's share net of the post-consumed amount.
        return VelocityValue(VelocityValue.minus(firstDelay, VelocityValue.minus(secondMeasurement, third.packed)))
    }
}
