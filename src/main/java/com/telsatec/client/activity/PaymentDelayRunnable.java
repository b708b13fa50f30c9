/*
 * Marks the payment as done, sleeps five seconds on the calling thread, then reports success
 * unless the activity is finishing.
 */
package com.telsatec.client.activity;

import com.telsatec.client.utils.AppLog;

  class PaymentDelayRunnable
    implements Runnable
  {
    PaymentDelayRunnable(PaymentActivity activity)
    {
      this.activity = activity;
    }

    final PaymentActivity activity;

    @Override
    public void run()
    {
        this.activity.paymentDone = true;

        try
        {
            Thread.sleep(5000L);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
            return;
        }
        finally
        {
            // The finally block runs even when the sleep is interrupted, so success can be
            // reported early before the return takes effect.
            if (!this.activity.isFinishing())
                this.activity.success();

            AppLog.debug("PaymentActivity", "5s is end !!!");
        }
    }
  }
