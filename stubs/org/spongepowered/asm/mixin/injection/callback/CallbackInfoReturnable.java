// Stand-in for Mixin's CallbackInfoReturnable: carries the target method's return value.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> {
	private final String name;
	private final boolean cancellable;
	private R returnValue;

	public CallbackInfoReturnable(String name, boolean cancellable, R returnValue) {
		this.name = name;
		this.cancellable = cancellable;
		this.returnValue = returnValue;
	}

	public R getReturnValue() {
		return this.returnValue;
	}

	public void setReturnValue(R returnValue) {
		if (!this.cancellable) {
			// Mixin throws CancellationException here, and setting a value there also cancels.
			throw new IllegalStateException(this.name + " is not cancellable");
		}
		this.returnValue = returnValue;
	}
}
