package de.mn77.base.thread;

/**
 * A thread that starts itself when created: it runs process(), then onFinished().
 */
public abstract class A_ParallelProcess extends Thread {

	public A_ParallelProcess() {
		this.start();
	}

	@Override
	public void run() {
		try {
			this.process();
		}
		finally {
			this.onFinished();
		}
	}

	protected abstract void process();

	protected abstract void onFinished();
}
