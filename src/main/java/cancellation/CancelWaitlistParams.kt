package cancellation

typealias CancelWaitlistParams = app.request.CancelWaitlistParam
